/*
 * An interface that declares no methods.
 */
package utils;

public interface FragmentChangeInterfaceNew {
}
