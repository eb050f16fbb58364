/*
 * Marker interface with no members, so implementing it imposes nothing.
 */
package com.example.module_video.listener;

public interface UploadTimeNodeInterface {
}
