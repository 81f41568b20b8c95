package ca.ab.gov.goafirebansandroid.modules;

import javax.inject.Scope;

/**
 * Custom Dagger scope annotation.
 */
@Scope
public @interface UserScope {}
