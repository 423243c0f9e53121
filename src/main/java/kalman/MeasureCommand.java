package kalman;

import scale.protocol.PacketBuilder;

/**
 * A request that a VA scale computes a measurement again (command 0xB7) from a weight and the
 * ten eight-electrode resistances (LH20 LH100 RH20 RH100 LF20 LF100 RF20 RF100 T20 T100, ohm).
 */
public class MeasureCommand {
    public double weight;
    public double[] resistances = new double[10];

    public MeasureCommand() {
    }

    public MeasureCommand(double weight, double[] resistances) {
        this.weight = weight;
        if (resistances != null) {
            System.arraycopy(resistances, 0, this.resistances, 0, Math.min(10, resistances.length));
        }
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double[] getResistances() {
        return resistances;
    }

    /**
     * {@code [0xB7, length, userIndex, weight/ratio (2), each resistance/ratio (2)..., checksum]},
     * numbers rounded and high byte first.
     */
    public byte[] buildCommand(int userIndex, double ratio) {
        int[] fields = new int[1 + 2 + 20];
        fields[0] = userIndex;
        int w = (int) Math.round(weight / ratio);
        fields[1] = (w >> 8) & 0xFF;
        fields[2] = w & 0xFF;
        for (int i = 0; i < 10; i++) {
            int r = (int) Math.round(resistances[i] / ratio);
            fields[3 + 2 * i] = (r >> 8) & 0xFF;
            fields[4 + 2 * i] = r & 0xFF;
        }
        return PacketBuilder.buildPacket(0xB7, fields);
    }
}
