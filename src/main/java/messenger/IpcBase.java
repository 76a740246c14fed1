/*
 * Empty package-private base type with only a no-argument constructor.
 */
package messenger;

abstract class IpcBase {
  IpcBase() {}
}
