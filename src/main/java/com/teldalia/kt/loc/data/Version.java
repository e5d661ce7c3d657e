package com.teldalia.kt.loc.data;

/**
 * The newest app version the update check reports; force "2" means the update is mandatory.
 */
public class Version {
    public int code;
    public String name;
    /**
     * Compared as text: only "2" makes the update mandatory.
     */
    public String force;
    public String prompt;
    public String uri;
}
