// Stand-in for the LinJ camera library's event (a customised copy of that library, never
// published to a registry; the camera is a device). Posted when the camera screen should close.
package com.linj.camera.event;

public class CameraFinishEvent {
}
