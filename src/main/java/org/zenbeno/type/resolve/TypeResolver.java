package org.zenbeno.type.resolve;

/**
 * Resolves a raw class into its resolved type.
 */
public interface TypeResolver {

    ResolvedType resolve(Class<?> raw);
}
