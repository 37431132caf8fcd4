/*
 * Pairs each service constant with a camel-case string name, which the private constructor stores
 * and getName returns.
 */
package it.ismart.hellops.rest.enums;

public enum ServiceNameEnum {
    
    CLICK_ADV("clickAdv"),
    LOGIN("login"),
    REPARTI("reparti"),
    RADAR("radar"),
    POI("poi"),
    CLEANCACHE("cleanCache"),
    LOGOUT("logout"),
    SEARCH("search"),
    SPEEDRADAR("speedRadar"),
    DETAILPS("detailPS");
    
    /**
     * Set only in the constructor, so each constant keeps its name for its lifetime.
     */
    private String name;
    
    public String getName() {
        return name;
    }


    private ServiceNameEnum(String name) {
        this.name = name;
    }
}
