/*
 * Holds one child of the Packages node as three string fields. Firebase's getValue(Class) fills it
 * through the no-argument constructor and the setters, and FirebaseDataAsync reads it only through
 * the getters.
 */
package com.norrovia.appremover.model;

import java.io.Serializable;

public class FireBaseDataPackageItem implements Serializable {

    private String AN;
    private String PN;
    private String ex1;

    public FireBaseDataPackageItem() {
    }

    public String getAN() {
        return AN;
    }

    public void setAN(String AN) {
        this.AN = AN;
    }

    public String getPN() {
        return PN;
    }

    public void setPN(String PN) {
        this.PN = PN;
    }

    public String getEx1() {
        return ex1;
    }

    public void setEx1(String ex1) {
        this.ex1 = ex1;
    }

    public FireBaseDataPackageItem(String AN, String PN, String ex1) {
        this.AN = AN;
        this.PN = PN;
        this.ex1 = ex1;
    }
}
