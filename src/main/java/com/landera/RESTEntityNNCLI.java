/*
 * Generates a REST layer for two entities in a many-to-many relation from template files, plus a
 * join entity and its id class. init sets names, suffixes and paths; ten templates are then built
 * into codeContainer and missing package folders are created. Writing gives one owner and one
 * tenant file per package, followed by the two join files in the entity folder. Later steps read
 * fields set by earlier ones, so the order in start must be kept.
 */
package com.landera;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class RESTEntityNNCLI {
    private String entityName;
    private String entityNameCamelCase;
    private String tenantName;
    private String tenantNameCamelCase;
    private String sourceBasePackage;
    private String destBasePackage;
    private Map<String, String> codeContainer = new HashMap<>();
    /**
     * Holds the suffix added after the name prefix, with keys matching codeContainer, e.g.
     * "entity_tenant" maps to ".java".
     */
    private Map<String, String> javaFileNameMapping = new HashMap<>();
    private Utils utils = new Utils();
    private MetaHandler metaHandler = new MetaHandler();

    public void start(String[] args) {
        // Only the first two names are read; further names are ignored.
        if (args == null || args.length < 2){
            System.out.println("Invalid Input");
            return;
        }
        init(args);
        startCodeBuild();
        initDestinationPackages();
        startCodeTransfer();
    }

    private void startCodeTransfer() {
        Constants.PACKAGES.forEach(packageName->{
            String code = codeContainer.get(packageName);
            String tenantCode = codeContainer.get(packageName+Constants.TENANT);
            writeCode(code,packageName,javaFileNameMapping.get(packageName),true);
            writeCode(tenantCode,packageName,javaFileNameMapping.get(packageName+Constants.TENANT),false);
        });
        // The mapping entity and its id class are named owner plus tenant, e.g. "StudentCourse.java".
        writeCode(codeContainer.get(Constants.ENTITY_MAPPING),Constants.ENTITY,tenantName+javaFileNameMapping.get(Constants.ENTITY_MAPPING),true);
        // Same scheme with the "Id.java" suffix, e.g. "StudentCourseId.java".
        writeCode(codeContainer.get(Constants.ENTITY_ID_MAPPING),Constants.ENTITY,tenantName+javaFileNameMapping.get(Constants.ENTITY_ID_MAPPING),true);
    }

    private void writeCode(String code, String packageName, String fileName, boolean ownerEntity) {
        // The singular folder name is tried before the plural, e.g. "entity" before "entitys"; if
        // neither exists the file is skipped and only a message is printed.
        File base = new File(destBasePackage,packageName);
        if(!base.exists()){
            base = new File(destBasePackage,packageName+"s");
            if(base.exists()){
                putCode(base,fileName,code,ownerEntity);
            }else {
                System.out.println("some error");
            }
        }else{
            putCode(base,fileName,code,ownerEntity);
        }
    }

    private void putCode(File base, String fileName, String code, boolean ownerEntity) {
        File file = null;
        if(ownerEntity){
            // The prefix is the owner's name for owner files and for both join files, whose
            // fileName already starts with the tenant name.
            file = new File(base.getAbsolutePath(),entityName+fileName);
        }else{
            file = new File(base.getAbsolutePath(),tenantName+fileName);
        }
        try {
            // Files.write replaces an existing file; a failure is printed and the other files are
            // still written.
            Files.write(Paths.get(file.getAbsolutePath()),code.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void initDestinationPackages() {
        Constants.PACKAGES.forEach(packageFolderName->{
            File packageFolder = new File(destBasePackage, packageFolderName);
            // Missing folders get the singular name, which writeCode checks first.
            if(!packageFolder.exists()){
                packageFolder = new File(destBasePackage,packageFolderName+"s");
                if(!packageFolder.exists()) {
                    packageFolder = new File(destBasePackage,packageFolderName);
                    packageFolder.mkdirs();
                }
            }
        });
    }

    private void startCodeBuild() {
        //get owner, tenant and mapping entity code
        try {
            codeContainer.put(Constants.CONTROLLER,transferCode(Constants.CONTROLLER_CODE,true));
            codeContainer.put(Constants.SERVICE,transferCode(Constants.SERVICE_CODE,true));
            codeContainer.put(Constants.REPOSITORY,transferCode(Constants.REPOSITORY_CODE,true));
            codeContainer.put(Constants.ENTITY,transferCode(Constants.ENTITY_CODE,true));
            codeContainer.put(Constants.CONTROLLER+Constants.TENANT,transferCode(Constants.CONTROLLER_TENANT_CODE,false));
            codeContainer.put(Constants.SERVICE+Constants.TENANT,transferCode(Constants.SERVICE_TENANT_CODE,false));
            codeContainer.put(Constants.REPOSITORY+Constants.TENANT,transferCode(Constants.REPOSITORY_TENANT_CODE,false));
            codeContainer.put(Constants.ENTITY+Constants.TENANT,transferCode(Constants.ENTITY_TENANT_CODE,false));
            codeContainer.put(Constants.ENTITY_ID_MAPPING,transferCode(Constants.ENTITY_ID_MAPPING_CODE,true));
            // The two join templates are keyed by their own names rather than by a package name
            // and are written separately after the package loop.
            codeContainer.put(Constants.ENTITY_MAPPING,transferCode(Constants.ENTITY_MAPPING_CODE,true));
        } catch (IOException e) {
            // A missing template stops the run before this class creates any folder or writes any
            // file.
            throw new UncheckedIOException(e);
        }
    }

    private String transferCode(String codePath, boolean ownerEntity) throws IOException {
        codePath = sourceBasePackage+codePath;
        // readAllLines decodes UTF-8 and strips line terminators, so Windows line endings come out
        // as "\n".
        List<String> strings = Files.readAllLines(Paths.get(new File(codePath).getAbsolutePath()));
        // The two map steps together give each line exactly one trailing "\n": an empty line
        // becomes "\n" and passes the second step unchanged, and any other line gets "\n"
        // appended; e.g. lines "a", "", "b" become "a\n\nb\n".
        String codeContent = strings.stream().filter((s)-> {
            return s!=null;
        }).map((s) -> {
            if(s.equalsIgnoreCase(""))
                return s+"\n";
            return s;
        }).map((s)-> {
            if(s.equalsIgnoreCase("\n")){
                return s;
            }
            return s+"\n";
        }).collect(Collectors.joining());
        String oneToMany = utils.readOneToManyMappingCode();
        String column = utils.convertToDBColumn(entityNameCamelCase);
        // Every "owner_id" in the mapping snippet becomes the column name derived from the owner's
        // camel-case name, in the tenant and join templates as well.
        oneToMany = oneToMany.replaceAll("owner_id",column);
        // The marker is replaced first, so template names inside the inserted snippet are
        // substituted by the following lines; replaceAll reads "$" and backslash in the
        // replacement as group references and escapes.
        codeContent = codeContent.replaceAll(Constants.MAPPING_COMMENT,oneToMany);
        codeContent = codeContent.replaceAll(Constants.ENTITY_NAME,entityName);
        codeContent = codeContent.replaceAll(Constants.ENTITY_VARIABLE_NAME,entityNameCamelCase);
        codeContent = codeContent.replaceAll(Constants.ENTITY_TENANT_NAME,tenantName);
        codeContent = codeContent.replaceAll(Constants.ENTITY_TENANT_VARIABLE,tenantNameCamelCase);
        System.out.println("Code:\n"+codeContent);
        return codeContent;
    }

    private void init(String[] args) {
        if (args != null && args.length > 0){
            entityName = args[0];
            entityNameCamelCase = lowercaseFirstLetter(entityName);
            tenantName = args[1];
            tenantNameCamelCase = lowercaseFirstLetter(tenantName);
        }
        initJavaFileNames();
        // loadMeta sets both paths, which transferPlainCode and startCodeBuild then use.
        loadMeta();
        utils.transferPlainCode(sourceBasePackage,destBasePackage);
        System.out.println("sourceBasePackage = " + sourceBasePackage);
        System.out.println("destBasePackage = " + destBasePackage);
    }

    /**
     * On a first run, asks for both paths and saves them. Otherwise it takes the saved source and
     * lets the user pick a saved destination or type a new one, which this method does not save.
     */
    private void loadMeta() {
        //load saved meta data
        MetaInfo meta = metaHandler.getMeta();
        //check if code path not given
        if(meta.getSource()==null){
            //get source code path
            System.out.println("Enter template code BASE package path:");
            Scanner scanner = new Scanner(System.in);
            sourceBasePackage = scanner.nextLine();
            // The source becomes absolute while the destination is kept as typed, so a relative
            // destination depends on the working directory.
            sourceBasePackage = new File(sourceBasePackage).getAbsolutePath();

            //destination
            System.out.println("Enter destination package path:");
            destBasePackage = scanner.nextLine();
            // Closing this Scanner closes System.in for the rest of the process.
            scanner.close();
            //save meta data
            metaHandler.saveMeta(sourceBasePackage,destBasePackage);
        }else{
            System.out.println("Source code path: "+meta.getSource());
            sourceBasePackage = meta.getSource();
            System.out.println("Saved destinations:");
            AtomicInteger count = new AtomicInteger();
            meta.getDestinations().stream().map((s)->{
                        count.getAndIncrement();
                        return s;
                    })
                    .map((s -> count+". "+s))
                    .forEach(System.out::println);
            // count was incremented once per destination while printing, so with three saved
            // destinations end is 4.
            int end = count.get()+1;
            System.out.println(end+". CHOOSE NEW DESTINATION");

            System.out.println("Your option:");
            Scanner scanner = new Scanner(System.in);
            int input = scanner.nextInt();
            // A non-number makes nextInt throw InputMismatchException; a number outside 1 to end
            // asks again.
            while(input<1 || input>end){
                System.out.println("Your option:");
                input = scanner.nextInt();
            }
            if(input==end){
                //skip the rest of the option line
                scanner.nextLine();
                System.out.println("Enter destination package path:");
                destBasePackage = scanner.nextLine();
            }else{
                // toArray order equals the printed order because the same unchanged set is
                // iterated.
                destBasePackage = (String) meta.getDestinations().toArray()[input-1];
            }
            scanner.close();
        }
    }

    private void initJavaFileNames() {
        javaFileNameMapping.put(Constants.CONTROLLER,"Controller.java");
        javaFileNameMapping.put(Constants.SERVICE,"Service.java");
        javaFileNameMapping.put(Constants.REPOSITORY,"Repository.java");
        javaFileNameMapping.put(Constants.ENTITY,".java");
        javaFileNameMapping.put(Constants.CONTROLLER+Constants.TENANT,"Controller.java");
        javaFileNameMapping.put(Constants.SERVICE+Constants.TENANT,"Service.java");
        javaFileNameMapping.put(Constants.REPOSITORY+Constants.TENANT,"Repository.java");
        javaFileNameMapping.put(Constants.ENTITY+Constants.TENANT,".java");
        javaFileNameMapping.put(Constants.ENTITY_ID_MAPPING,"Id.java");
        javaFileNameMapping.put(Constants.ENTITY_MAPPING,".java");
    }

    private String lowercaseFirstLetter(String line){
        // Throws StringIndexOutOfBoundsException on an empty name, e.g. from ",Course"; "Course"
        // becomes "course".
        return Character.toLowerCase(line.charAt(0)) + line.substring(1);
    }
}
