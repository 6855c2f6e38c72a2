/*
 * Stand-in for the outside TV game SDK's controller (com.talrario.homesdk); none is found here.
 */
package com.talrario.homesdk;

public class Controller {
}
