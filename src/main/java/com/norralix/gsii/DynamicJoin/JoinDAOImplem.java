package com.norralix.gsii.DynamicJoin;

/**
 * The class the profile creates for its dynamic fields; no member of it is called.
 */
public class JoinDAOImplem {
}
