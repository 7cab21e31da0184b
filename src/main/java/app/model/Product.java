/*
 * Mutable record of a title, a description and an ingredient list, which starts empty so adds need
 * no null check.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public class Product {
    public String title;
    public List<String> ingredients;
    public String description;

    public Product() {
        ingredients = new ArrayList<>();
    }
}
