/*
 * Lists the two HTTP request methods, GET and POST, as enum constants.
 */
package it.ismart.hellops.rest.enums;

public enum MethodHTTPEnum {
    
    GET,
    POST
}
