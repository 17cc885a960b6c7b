/*
 * Holds one text label and nothing else.
 */
package app.model;

public class Tag {

    public String label;
}
