// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.models;

public enum PermutationMode {
    LINEAR_MODE, COMBINATION_MODE
}
