/*
 * Implements RequestData with no fields, so it carries no values.
 */
package com.alvovel.bbheadline.api.request;

public class NullRequesy implements RequestData{}
