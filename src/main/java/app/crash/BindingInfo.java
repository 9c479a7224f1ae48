/*
 * Marker class carrying the data binding build-info annotation for this package.
 */
package app.crash;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class BindingInfo {
}
