package com.app.model.protocol.bean;

import android.net.Uri;
import android.text.TextUtils;

public class ClientUrl
{

    public Uri uri = null;

    public ClientUrl(String url)
    {

        uri = Uri.parse(url);
    }

    public String getScheme()
    {

        return uri.getScheme();
    }

    public String getFullPath()
    {

        return uri.getScheme() + "://" + getFullPathWithoutScheme();
    }

    public String getFullPathWithoutScheme()
    {

        return uri.getAuthority() + uri.getPath();
    }

    public String getModule()
    {

        return uri.getAuthority();
    }

    // path without its leading slash
    public String getModuleDetail()
    {

        String path = uri.getPath();
        if (!TextUtils.isEmpty(path))
        {
            return path.substring(1);
        }
        // Reached for a null or empty path, which is returned unchanged.
        return uri.getPath();
    }

    public Boolean hasParameters()
    {

        return !TextUtils.isEmpty(getQuery());
    }

    public String getQuery(String key)
    {

        return uri.getQueryParameter(key);
    }

    public String getQuery()
    {

        return uri.getQuery();
    }
}
