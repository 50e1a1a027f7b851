// Stand-in for the networkbench monitoring agent (agent.canary): a marker the agent pokes; counts the pokes.
package agent.canary;

public class Canary {
	public static int pokes;

	public static void poke() {
		pokes++;
	}
}
