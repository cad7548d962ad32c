/*
 * Immutable holder of seven strings, a SourceProvider and an int priority. Each field is assigned
 * once in the constructor with no checks, so any reference field may be null, and the class adds
 * no behaviour of its own.
 */
package app.model;

import installations.SourceProvider;

public final class ModelInfo {
   public final String id;
   public final String label;
   public final String code;
   public final String description;
   public final SourceProvider source;
   public final String url;
   public final String iconUrl;
   public final String token;
   public final int priority;

   public ModelInfo(String id, String label, String code, String description, SourceProvider source, String url, String iconUrl, String token, int priority) {
      this.id = id;
      this.label = label;
      this.code = code;
      this.description = description;
      this.source = source;
      this.url = url;
      this.iconUrl = iconUrl;
      this.token = token;
      this.priority = priority;
   }
}
