/*
 * Entry point that takes a relation code and a comma-separated pair of names and hands the names
 * to the matching generator.
 */
package com.landera;

public class RESTEntityCLIApplication {
    String action;
    String entityList;
    public static void main(String[] args) {
        RESTEntityCLIApplication application = new RESTEntityCLIApplication();
        application.init(args);
    }

    private void start() {
        // E.g. "1-N" with "Student,Course" calls RESTEntity1NCLI.start with ["Student", "Course"];
        // an action matching none of the three codes does nothing and prints nothing.
        if(action.equals(Constants.SINGLE)){
            String[] split = entityList.split(",");
            RESTEntitySingleCLI cli = new RESTEntitySingleCLI();
            cli.start(split);
        }else if(action.equals(Constants.ONE_TO_MANY)){
            String[] split = entityList.split(",");
            RESTEntity1NCLI cli = new RESTEntity1NCLI();
            cli.start(split);
        }else if(action.equals(Constants.MANY_TO_MANY)){
            String[] split = entityList.split(",");
            RESTEntityNNCLI cli = new RESTEntityNNCLI();
            cli.start(split);
        }
    }

    private void init(String[] args) {
        if(args!=null && args.length==2){
            this.action = args[0];
            this.entityList = args[1];
            this.start();
        }else{
            System.out.println("Invalid Input");
        }
    }
}
