// Stand-in for Google Fit's DataType (com.google.android.gms.fitness.data), with the two shrunk
// constants SettingsActivity asks permission for.
package com.google.android.gms.fitness.data;

public final class DataType {

    public static final DataType m = new DataType("m");
    public static final DataType p = new DataType("p");

    private final String name;

    private DataType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
