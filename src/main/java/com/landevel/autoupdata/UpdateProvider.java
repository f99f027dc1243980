/*
 * Subclasses FileProvider without adding anything, so a separate provider class can be declared.
 */
package com.landevel.autoupdata;

import androidx.core.content.FileProvider;

public class UpdateProvider extends FileProvider {
}
