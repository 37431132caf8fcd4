/*
 * Groups two collections of AdvSlotDTO, slot1 and slot2, behind plain accessors with no checks;
 * both start null.
 */
package it.ismart.hellops.rest.dto;

import java.io.Serializable;
import java.util.Collection;

public class AdvPlanDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Collection<AdvSlotDTO> slot1;
	private Collection<AdvSlotDTO> slot2;

	public Collection<AdvSlotDTO> getSlot1() {
		return slot1;
	}

	/**
	 * Keeps the passed reference rather than a copy; serialization succeeds only if the runtime
	 * collection is itself Serializable.
	 */
	public void setSlot1(Collection<AdvSlotDTO> slot1) {
		this.slot1 = slot1;
	}

	public Collection<AdvSlotDTO> getSlot2() {
		return slot2;
	}

	public void setSlot2(Collection<AdvSlotDTO> slot2) {
		this.slot2 = slot2;
	}

}
