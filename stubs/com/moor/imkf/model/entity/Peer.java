/* Stand-in for 7moor customer service's peer (com.moor.imkf), which no registry serves: a skill group, by its id. */
package com.moor.imkf.model.entity;

import java.io.Serializable;

public class Peer implements Serializable {
    private String id;

    public Peer(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
