/*
 * An empty Serializable base whose serialVersionUID covers this class only; subclasses that
 * declare none get a computed one.
 */
package app.elrira.code.entity;

import java.io.Serializable;

public class DBBaseBean implements Serializable {
  private static final long serialVersionUID = 4L;

}
