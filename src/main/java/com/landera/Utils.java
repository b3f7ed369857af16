/*
 * Helper routines for the generator: reading a one-to-many mapping text from the classpath,
 * turning a camel case field name into a foreign key column name, and copying the files listed in
 * plainCode unchanged from the source base to the destination base.
 */
package com.landera;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class Utils {
	/**
	 * Paths appended to both base directories; these files are copied without placeholder
	 * renaming.
	 */
	String[] plainCode = new String[]{
			"/utils/AppUtil.java"
	};

	public String readOneToManyMappingCode(){
		String code = "";
		try (InputStream mapping = Utils.class.getResourceAsStream("/one_to_many.txt")) {
			// Each line gets its newline back; on an IOException the empty string is returned.
			code = IOUtils.readLines(mapping, StandardCharsets.UTF_8).stream()
					.map(s -> s + "\n")
					.collect(Collectors.joining());
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("code = " + code);

		return code;
	}

	// Converts a camel case name to snake case with an "_id" suffix
	public String convertToDBColumn(String variableName) {
		char[] chars = variableName.toCharArray();
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < chars.length; i++) {
			int asciiCode = chars[i];
			// 'A'..'Z'
			if (asciiCode>=65 && asciiCode<=90){
				// E.g. "orderItem" becomes "order_item_id"; a leading capital also gets an
				// underscore, so "Order" gives "_order_id".
				result.append("_").append(String.valueOf(chars[i]).toLowerCase());
			}else{
				result.append(chars[i]);
			}
		}
		return result.toString() + "_id";
	}

	public void transferPlainCode(String basePackage, String destPackage) {
		Arrays.stream(plainCode)
				.forEach(s -> {
					File source = new File(basePackage+s);
					File dest = new File(destPackage+s);
					try {
						// A failed copy is printed and the next file is still tried.
						FileUtils.copyFile(source,dest);
					} catch (IOException e) {
						e.printStackTrace();
					}
				});
	}
}
