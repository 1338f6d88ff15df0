/*
 * Declares an empty class with no fields or methods.
 */
package com.evlatia.android.babyplan.Common.Bean;

public class TemplateBean {
}
