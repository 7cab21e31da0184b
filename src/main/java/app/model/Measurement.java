/*
 * Plain mutable holder pairing a height and a weight with an index.
 */
package app.model;

public class Measurement {
    public float height;
    public float weight;
    public int index;
}
