/*
 * Generates the source files of one REST entity from template files, with the entity name taken
 * from the first command-line argument. start runs the steps in a fixed order: init sets the
 * names, reads or asks for the source and destination paths and copies plain helper code;
 * startCodeBuild reads each template and renames its placeholders into codeContainer;
 * initDestinationPackages makes missing package folders; startCodeTransfer writes each stored text
 * to its folder. codeContainer and javaFileNameMapping share their keys, so each generated text is
 * paired with its file-name suffix.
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
import java.util.Objects;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class RESTEntitySingleCLI {
	/**
	 * Taken from the first argument, e.g. "Order"; it replaces "TemplateEntity" in the templates
	 * and prefixes each output file name.
	 */
	private String entityName;
	/**
	 * The same name with a lowercase first letter, e.g. "order", which replaces "templateEntity".
	 */
	private String entityNameCamelCase;
	private String sourceBasePackage;
	private String destBasePackage;
	/**
	 * Renamed template text keyed by package: controller, service, repository and entity.
	 */
	private Map<String, String> codeContainer = new HashMap<>();
	/**
	 * File-name suffix per package key, appended to entityName in putCode.
	 */
	private Map<String, String> javaFileNameMapping = new HashMap<>();
	private Utils utils = new Utils();
	private MetaHandler metaHandler = new MetaHandler();

	public void start(String args[]){
		if(args == null || args.length < 1){
			System.out.println("Invalid Input");
			return;
		}
		// init must run first, since every later step reads entityName or the base paths it sets.
		init(args);
		startCodeBuild();
		// Folders are made before writing because writeCode only writes into a folder that already
		// exists.
		initDestinationPackages();
		startCodeTransfer();
	}

	private void startCodeTransfer() {
		Constants.PACKAGES.stream()
				.forEach(packageName -> {
					String code = codeContainer.get(packageName);
					writeCode(code, packageName);
				});
	}

	// Writes into the singular package folder, falling back to its plural form
	private void writeCode(String code, String packageName) {
		File base = new File(destBasePackage, packageName);
		if(!base.exists()){
			base = new File(destBasePackage, packageName + "s");
			if (base.exists()){
				putCode(base, javaFileNameMapping.get(packageName), code);
			}else{
				// Neither form exists, so this package's code is not written.
				System.out.println("some error");
			}
		}else{
			putCode(base, javaFileNameMapping.get(packageName), code);
		}
	}

	private void putCode(File base, String fileName, String code) {
		// E.g. entityName "Order" with suffix "Controller.java" gives OrderController.java; the
		// entity key's ".java" gives Order.java.
		File file = new File(base.getAbsolutePath(), entityName+ fileName);
		try {
			// A failed write is only printed, so the remaining packages are still written.
			Files.write(Paths.get(file.getAbsolutePath()), code.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void initDestinationPackages() {
		Constants.PACKAGES.forEach(
				packageFolderName -> {
					File packageFolder = new File(destBasePackage, packageFolderName);
					if (!packageFolder.exists()){
						// An existing plural folder such as "controllers" is kept; only when
						// neither form exists is the singular one created.
						packageFolder = new File(destBasePackage, packageFolderName+"s");
						if (!packageFolder.exists()){
							packageFolder = new File(destBasePackage, packageFolderName);
							packageFolder.mkdirs();
						}
					}
				}
		);
	}

	private void startCodeBuild() {
		try {
			// Paths are appended to the source base, so it should not end in a separator. An
			// IOException stops the run before any generated file is written.
			codeContainer.put("controller", transferCode("/controller/TemplateEntityController.java"));
			codeContainer.put("service", transferCode("/service/TemplateEntityService.java"));
			codeContainer.put("repository", transferCode("/repository/TemplateEntityRepository.java"));
			codeContainer.put("entity", transferCode("/entity/TemplateEntity.java"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private String transferCode(String codePath) throws IOException {
		codePath = sourceBasePackage + codePath;
		List<String> strings = Files.readAllLines(Paths.get(new File(codePath).getAbsolutePath()));
		String codeContent = strings.stream()
				.filter(Objects::nonNull)
				.map(s -> {
					// Empty lines become "\n" here so the last step leaves them alone, while every
					// other line gets its newline there, so each line ends with exactly one; e.g.
					// ["class TemplateEntity {", ""] with "Order" yields "class Order {\n\n".
					if(s.equalsIgnoreCase("")){
						return s + "\n";
					}
					return s;
				})
				.map(s -> s.replaceAll("TemplateEntity", entityName))
				.map(s -> s.replaceAll("templateEntity", entityNameCamelCase))
				.map(s -> {
					if(s.equalsIgnoreCase("\n")){
						return s;
					}
					return s + "\n";
				})
				.collect(Collectors.joining());
		System.out.println("Code:\n" + codeContent);
		return codeContent;
	}

	private void init(String[] args) {
		if(args != null && args.length > 0){
			entityName = args[0];
			entityNameCamelCase = lowercaseFirstLetter(entityName);
		}
		initJavaFileNames();
		// loadMeta must come before the copy below, which uses the base paths it sets.
		loadMeta();
		utils.transferPlainCode(sourceBasePackage, destBasePackage);
		System.out.println("sourceBasePackage = " + sourceBasePackage);
		System.out.println("destBasePackage = " + destBasePackage);
	}

	private void loadMeta() {
		MetaInfo meta = metaHandler.getMeta();
		// No saved source path means a first run: both paths are asked for and then saved.
		if (meta.getSource() == null){
			System.out.println("Enter template code BASE package path:");
			Scanner scanner = new Scanner(System.in);
			sourceBasePackage = scanner.nextLine();
			sourceBasePackage = new File(sourceBasePackage).getAbsolutePath();

			System.out.println("Enter destination package path:");
			destBasePackage = scanner.nextLine();

			scanner.close();

			metaHandler.saveMeta(sourceBasePackage, destBasePackage);
		}else{
			System.out.println("Source code path: " + meta.getSource());
			sourceBasePackage = meta.getSource();
			System.out.println("Saved destinations:");
			// The counter lives in an AtomicInteger so the lambdas can change it; with two saved
			// destinations the list reads 1 and 2, and end is 3 for a new destination.
			AtomicInteger count = new AtomicInteger();
			meta.getDestinations().stream()
					.map(s -> {
		            		count.getAndIncrement();
		            		return s;
		    		})
					.map(s -> count + ". " + s)
					.forEach(System.out::println);
			int end = count.get()+1;
			System.out.println(end + ". CHOOSE NEW DESTINATION");
			System.out.println("Your option:");
			Scanner scanner = new Scanner(System.in);
			int input = scanner.nextInt();
			// Numbers outside 1..end are asked for again.
			while (input < 1 || input > end){
				System.out.println("Your option:");
				input = scanner.nextInt();
			}
			if (input == end){
				// Consumes the rest of the line left by nextInt, so the path is read from the next
				// line.
				scanner.nextLine();
				System.out.println("Enter destination package path:");
				destBasePackage = scanner.nextLine();
			}else{
				// Options count from 1, so option 1 picks the first element in the collection's
				// iteration order.
				destBasePackage = (String) meta.getDestinations().toArray()[input-1];
			}
			scanner.close();
		}
	}

	private void initJavaFileNames() {
		javaFileNameMapping.put("controller", "Controller.java");
		javaFileNameMapping.put("service", "Service.java");
		javaFileNameMapping.put("repository", "Repository.java");
		javaFileNameMapping.put("entity", ".java");
	}

	// Lowercases the first character, turning the entity name into its camel case form
	private String lowercaseFirstLetter(String line) {
		// Needs at least one character; an empty name makes charAt(0) throw
		// StringIndexOutOfBoundsException.
		return Character.toLowerCase(line.charAt(0)) + line.substring(1);
	}
}
