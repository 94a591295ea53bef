/*
 * Immutable record of five strings with value equality across every field and a display form built
 * from the label and subtitle.
 */
package unnamed;

public final class LabeledItem {
    public final String key;
    public final String value;
    public final String group;
    public final String label;
    public final String subtitle;

    public LabeledItem(String key, String value, String group, String label, String subtitle) {
        this.key = key;
        this.value = value;
        this.group = group;
        this.label = label;
        this.subtitle = subtitle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LabeledItem)) {
            return false;
        }
        LabeledItem labeledItem = (LabeledItem) obj;
        return KotlinSupport.areEqual(this.key, labeledItem.key) && KotlinSupport.areEqual(this.value, labeledItem.value) && KotlinSupport.areEqual(this.group, labeledItem.group) && KotlinSupport.areEqual(this.label, labeledItem.label) && KotlinSupport.areEqual(this.subtitle, labeledItem.subtitle);
    }

    @Override
    public final int hashCode() {
        // Hashes all five fields with the 31 multiplier, so every field must be non-null for this
        // call.
        return this.subtitle.hashCode() + ((this.label.hashCode() + ((this.group.hashCode() + ((this.value.hashCode() + (this.key.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // A non-blank subtitle follows the label after a spaced middle dot; for example, label "A"
        // and subtitle "B" give "A  ·  B". A blank subtitle shows the label alone.
        return !StringCheck.isBlank(this.subtitle) ? this.label + "  ·  " + this.subtitle : this.label;
    }
}
