package com.app.model.protocol;

/**
 * Answer to the update check.
 */
public class UpdateP extends BaseProtocol {
    public boolean has_new_version;
    public String feature;
    public String file_url;
}
