/*
 * Generates a REST layer for an owner entity and a tenant entity from template files. init sets
 * both names, the file-name suffixes and the source and destination paths. startCodeBuild then
 * reads eight templates and substitutes the names into them, initDestinationPackages creates
 * missing package folders, and startCodeTransfer writes one owner and one tenant file per package.
 * Each step reads fields set by the ones before it, so the order in start matters.
 */
package com.landera;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.FileUtils;

public class RESTEntity1NCLI {
    private String entityName;
    private String entityNameCamelCase;
    private String tenantName;
    private String tenantNameCamelCase;
    private String sourceBasePackage;
    private String destBasePackage;
    /**
     * Keys are package names, e.g. "service" for the owner code and "service_tenant" for the
     * tenant code; javaFileNameMapping uses the same keys for the file-name suffixes.
     */
    private Map<String, String> codeContainer = new HashMap<>();
    private Map<String, String> javaFileNameMapping = new HashMap<>();
    private Utils utils = new Utils();
    private MetaHandler metaHandler = new MetaHandler();

    public void start(String[] args) {
        // Only the first two names are used; any further names are ignored.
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
            writeCode(code,packageName,true);
            writeCode(tenantCode,packageName,false);
        });
    }

    private void writeCode(String code, String packageName, boolean ownerEntity) {
        // The singular folder is tried first and the plural one, such as "services", second; if
        // neither exists nothing is written and only a message is printed.
        File base = new File(destBasePackage,packageName);
        if(!base.exists()){
            base = new File(destBasePackage,packageName+"s");
            if(base.exists()){
                if(ownerEntity){
                    putCode(base,javaFileNameMapping.get(packageName),code, true);
                }else{
                    putCode(base,javaFileNameMapping.get(packageName+Constants.TENANT),code, false);
                }
            }else {
                System.out.println("some error");
            }
        }else{
            if(ownerEntity) {
                putCode(base,javaFileNameMapping.get(packageName),code,true);
            }else{
                putCode(base,javaFileNameMapping.get(packageName+Constants.TENANT),code,false);
            }
        }
    }

    private void putCode(File base, String fileName, String code, boolean ownerEntity) {
        File file = null;
        if(ownerEntity){
            // The file name is the entity name plus the suffix, e.g. "Student" and
            // "Controller.java" give "StudentController.java", and "Student" and ".java" give
            // "Student.java" for the entity class.
            file = new File(base.getAbsolutePath(),entityName+fileName);
        }else{
            file = new File(base.getAbsolutePath(),tenantName+fileName);
        }
        try {
            // An existing file of that name is overwritten; a write failure is printed and the
            // remaining files are still written.
            Files.write(Paths.get(file.getAbsolutePath()),code.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void initDestinationPackages() {
        Constants.PACKAGES.forEach(packageFolderName->{
            File packageFolder = new File(destBasePackage, packageFolderName);
            // A folder is created only when neither the singular nor the plural form exists, and
            // it gets the singular name, which writeCode tries first.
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
        //get owner and tenant entity code
        try {
            codeContainer.put(Constants.CONTROLLER,transferCode(Constants.CONTROLLER_CODE));
            codeContainer.put(Constants.SERVICE,transferCode(Constants.SERVICE_CODE));
            codeContainer.put(Constants.REPOSITORY,transferCode(Constants.REPOSITORY_CODE));
            codeContainer.put(Constants.ENTITY,transferCode(Constants.ENTITY_CODE));
            codeContainer.put(Constants.CONTROLLER+Constants.TENANT,transferCode(Constants.CONTROLLER_TENANT_CODE));
            codeContainer.put(Constants.SERVICE+Constants.TENANT,transferCode(Constants.SERVICE_TENANT_CODE));
            codeContainer.put(Constants.REPOSITORY+Constants.TENANT,transferCode(Constants.REPOSITORY_TENANT_CODE));
            codeContainer.put(Constants.ENTITY+Constants.TENANT,transferCode(Constants.ENTITY_TENANT_CODE));

        } catch (IOException e) {
            // A missing template stops the run before this class creates any folder or writes any
            // generated file.
            throw new UncheckedIOException(e);
        }
    }

    private String transferCode(String codePath) throws IOException {
        codePath = sourceBasePackage+codePath;
        String codeContent = FileUtils.readFileToString(new File(codePath), Charset.defaultCharset());
        String oneToMany = utils.readOneToManyMappingCode();
        String column = utils.convertToDBColumn(entityNameCamelCase);
        // Every "owner_id" in the mapping snippet becomes the column name derived from the owner's
        // camel-case name.
        oneToMany = oneToMany.replaceAll("owner_id",column);
        // Replacing the marker first means any template names inside the inserted snippet are also
        // substituted by the lines below. replaceAll reads a "$" or backslash in the snippet or in
        // a name as a group reference or escape.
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
        // loadMeta sets both paths, and transferPlainCode and startCodeBuild depend on them, so it
        // must come first.
        loadMeta();
        utils.transferPlainCode(sourceBasePackage,destBasePackage);
        System.out.println("sourceBasePackage = " + sourceBasePackage);
        System.out.println("destBasePackage = " + destBasePackage);
    }

    /**
     * Gets the source and destination paths, either by asking for both on the first run or by
     * offering the saved destinations as a numbered menu.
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
            // Only the source path is made absolute; the destination is kept as typed, so a
            // relative one resolves against the working directory.
            sourceBasePackage = new File(sourceBasePackage).getAbsolutePath();

            //destination
            System.out.println("Enter destination package path:");
            destBasePackage = scanner.nextLine();
            // Closing the Scanner also closes System.in, so no later prompt in the same run can
            // read input.
            scanner.close();
            //save meta data
            metaHandler.saveMeta(sourceBasePackage,destBasePackage);
        }else{
            System.out.println("Source code path: "+meta.getSource());
            sourceBasePackage = meta.getSource();
            System.out.println("Saved destinations:");
            AtomicInteger count = new AtomicInteger();
            // Each element is counted before it is formatted, so numbering starts at 1; with two
            // saved destinations the menu shows 1 and 2, and end becomes 3 for the new-destination
            // choice.
            meta.getDestinations().stream().map((s)->{
                count.getAndIncrement();
                return s;
            })
                    .map((s -> count+". "+s))
                    .forEach(System.out::println);
            int end = count.get()+1;
            System.out.println(end+". CHOOSE NEW DESTINATION");

            System.out.println("Your option:");
            Scanner scanner = new Scanner(System.in);
            // Non-numeric input makes nextInt throw InputMismatchException and ends the run;
            // out-of-range numbers only repeat the prompt.
            int input = scanner.nextInt();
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
                // toArray returns the same order as the printed list because the set is not
                // changed in between.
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
    }

    private String lowercaseFirstLetter(String line){
        // An empty name throws StringIndexOutOfBoundsException; e.g. "Student" becomes "student".
        return Character.toLowerCase(line.charAt(0)) + line.substring(1);
    }
}
