/*
 * Torch state held in the view model; the torch button icon and setTorch both read it.
 */
package de.priraria.scanner.camera.fragments

enum class TorchState {
    TORCH_ON, TORCH_OFF
}
