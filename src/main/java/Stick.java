/**
 * Holds stick coordinates, speed, start2 and end2; stickS and stickM start at zero.
 */
public class Stick {
int stickX;
int stickY;
int stickS=0;
int stickM=0;
int start2;
int end2;
int speed;

public Stick()
{
}

}
