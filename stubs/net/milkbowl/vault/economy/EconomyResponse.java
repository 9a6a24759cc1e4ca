// Stand-in for the host's Vault API: only what the plugin calls.
package net.milkbowl.vault.economy;

// The plugin reads nothing of it.
public class EconomyResponse {
}
