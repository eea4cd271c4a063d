/* Stand-in for the SingEngine scoring SDK's audio types (com.constraint), which no registry serves. */
package com.constraint;

public enum AudioTypeEnum {
    WAV, MP3
}
