/* Stand-in for 7moor customer service's peer (com.moor.imkf), which no registry serves. */
package com.moor.imkf.model.entity;

import java.io.Serializable;

public class Peer implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
