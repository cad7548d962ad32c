package app.utils;

public abstract class StringUtils {
  
    /**
     * Read once when the class loads; it is null if the property is not set.
     */
    public static final String lineSeparator = System.getProperty("line.separator");
}
