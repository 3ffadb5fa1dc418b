/*
 * Response wrapper holding a single AlbumB, which is null until set.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.AlbumB;

public class AlbumP extends BaseProtocol {

    public AlbumB album;

    public AlbumB getAlbum() {
        return album;
    }

    public void setAlbum(AlbumB album) {
        this.album = album;
    }
}
