/* Stand-in for the SingEngine scoring SDK's engine kinds (com.constraint), which no registry serves. */
package com.constraint;

public enum CoreProvideTypeEnum {
    CLOUD, NATIVE, AUTO
}
