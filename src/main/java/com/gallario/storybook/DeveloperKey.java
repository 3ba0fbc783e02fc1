/*
 * Holds one public string constant, DEVELOPER_KEY, that other classes read statically.
 */
package com.gallario.storybook;

public class DeveloperKey {
  public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";
}
