/*
 * Plain holder for one generated source file: its name, text, package and base package, with a
 * path built from them on demand.
 */
package com.landera;

public class Code {

    private String fileName;
    private String codeContent;
    private String packageName;
    private String basePackage;
    private String fullPath;
    /**
     * Rebuilds and stores the path on every call, so a value given to setFullPath is overwritten;
     * e.g. base "src", package "service", file "A.java" gives "src/service/A.java", and any unset
     * part appears as "null".
     */
    public String getFullPath(){
        this.fullPath = this.basePackage + "/" + this.packageName + "/"+fileName;
        return this.fullPath;
    }
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getCodeContent() {
        return codeContent;
    }

    public void setCodeContent(String codeContent) {
        this.codeContent = codeContent;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getBasePackage() {
        return basePackage;
    }

    public void setBasePackage(String basePackage) {
        this.basePackage = basePackage;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }
}
