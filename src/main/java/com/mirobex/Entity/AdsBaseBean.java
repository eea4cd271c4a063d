package com.mirobex.Entity;

import java.io.Serializable;

/**
 * Common base of the ad payloads, so a payload can travel in a Bundle as Serializable.
 */
public class AdsBaseBean implements Serializable {
}
