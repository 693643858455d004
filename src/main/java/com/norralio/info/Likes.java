package com.norralio.info;

/**
 * Reply of a like or unlike; no field is read.
 */
public class Likes {
}
