package com.galdetia.license;

/**
 * Marks the license classes; nothing reads a constant from it.
 */
public interface LicenseConstants {
}
