/*
 * Lifecycle states that RequestBodyBuilder checks before allowing each operation.
 */
package com.garvivel.http.body;

enum BuilderState
{
	OPENDED,
	PARAMETER,
	FINISHED,
}
