package net.syvara.model.generic;

/**
 * One parameter of a License.
 */
public class ConfigurationEntry {
}
