// Stand-in for Google Play services' ClientSettings (the settings a client builder gets), under the package the code names; no Play services here.
package common;

public class ClientSettings {
}
