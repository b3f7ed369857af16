/*
 * Keeps the template source path and the destination paths as JSON in the metadata file. getMeta
 * first makes sure the file exists, seeding it with a serialized new MetaInfo, and then reads and
 * parses it; saveMeta overwrites it.
 */
package com.landera;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONObject;

public class MetaHandler {
    Gson gson = new Gson();

    /**
     * Returns an empty MetaInfo when the file can't be read or parsed, so both paths are asked for
     * again. The stack trace is printed instead of thrown.
     */
    public MetaInfo getMeta(){
        MetaInfo metaInfo = new MetaInfo();
        createMetaFileIfNotExists();
        try {
            List<String> strings = Files.readAllLines(Paths.get(Constants.META));
            System.out.println("strings = " + strings);
            // Lines are joined without separators; JSON needs no line breaks between tokens.
            String collect = strings.stream().collect(Collectors.joining());
            System.out.println("collect = " + collect);
            // The text is parsed by org.json first, so malformed JSON throws here and falls into
            // the catch, leaving the fresh MetaInfo as the result; Gson then maps the
            // re-serialized object.
            JSONObject jsonObject = new JSONObject(collect);
            metaInfo = gson.fromJson(jsonObject.toString(), MetaInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaInfo;
    }

    private void createMetaFileIfNotExists() {
        File file =  new File(Constants.META);
        // Only an absent file is seeded; an existing empty or corrupt file is left as is and makes
        // getMeta fall back to its default.
        if(!file.exists()){
            try {
                file.createNewFile();
                MetaInfo metaInfo = new MetaInfo();
                try {
                    Files.write(Paths.get(Constants.META), gson.toJson(metaInfo).getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes a set holding just this one destination, replacing everything the file held before,
     * including earlier saved destinations.
     */
    public void saveMeta(String sourceBasePackage, String destBasePackage) {
        MetaInfo metaInfo=  new MetaInfo();
        metaInfo.setSource(sourceBasePackage);
        Set<String> strings = new HashSet<>();
        strings.add(destBasePackage);
        metaInfo.setDestinations(strings);
        try {
            Files.write(Paths.get(Constants.META), gson.toJson(metaInfo).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
