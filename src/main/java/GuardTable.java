/**
 * The values that the guard fields of GameCanvas (guardValue_8 … guardValue_15 against
 * values[0] … [7]) and Boss (guardKey8 … guardKey13 against guardValues[8] … [13]) are compared
 * with. The two index ranges do not overlap, so one table serves both names.
 */
final class GuardTable {
	static final int[] values = { 6717, 20405, 62489, 20405, 15954, 35984,
			29957, 64020, 35108, 62489, 14905, 58086, 51673, 24746 };
	static final int[] guardValues = values;
}
