// Stand-in for the host's authentication data of a project or a server.
package org.modelio.vbasic.auth;

public interface IAuthData {
}
