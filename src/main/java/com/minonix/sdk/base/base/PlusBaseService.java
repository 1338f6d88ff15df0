/*
 * Empty marker type shared by service interfaces and their implementations.
 */
package com.minonix.sdk.base.base;

public interface PlusBaseService {

}
